/*
 * Holds a list of yes/no questions that Gson parses from JSON by matching keys to property names;
 * a question that gives neither answer has both set to false.
 */
package app.model

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Yes/no questions a prompt asks: each starts at its default answer, and the user goes on once every
 * answer is the correct one.
 */
data class Questionnaire(val questions: List<Question> = emptyList()) {

    data class Question(
        val key: String? = null,
        val questionText: String? = null,
        val correctAnswer: Boolean = false,
        val defaultAnswer: Boolean = false,
    )

    companion object {
        fun fromJSON(json: JsonObject): Questionnaire = Gson().fromJson(json, Questionnaire::class.java)
    }
}
