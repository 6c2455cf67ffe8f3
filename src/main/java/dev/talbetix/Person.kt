/*
 * Holds a user profile and converts it to and from a JSONObject with snake_case keys; toJson and
 * fromJson use the same keys, so toJson output read back by fromJson gives an equal Person.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class Person(
    val userId: String = "",
    val name: String = "",
    val description: String = "",
    val avatarUrl: String = "",
    val tags: List<String> = emptyList(),
    val labels: List<String> = emptyList(),
    val followers: Long = 0,
    val likes: Long = 0,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("user_id", userId); put("name", name); put("description", description)
        put("avatar_url", avatarUrl); put("tags", JSONArray(tags))
        put("labels", JSONArray(labels)); put("followers", followers); put("likes", likes)
    }
    companion object {
        /**
         * Reads each key with opt, which returns null instead of throwing when a key is absent.
         * Tags and labels become an empty list when the value is missing or not a JSONArray.
         */
        fun fromJson(o: JSONObject): Person = Person(
            userId = o.opt("user_id").asString(), name = o.opt("name").asString(), description = o.opt("description").asString(),
            avatarUrl = o.opt("avatar_url").asString(),
            tags = (o.opt("tags") as? JSONArray)?.let { a -> List(a.length()) { i -> a.opt(i).asString() } }.orEmpty(),
            labels = (o.opt("labels") as? JSONArray)?.let { a -> List(a.length()) { i -> a.opt(i).asString() } }.orEmpty(),
            followers = o.opt("followers").asLong(), likes = o.opt("likes").asLong(),
        )
    }
}
