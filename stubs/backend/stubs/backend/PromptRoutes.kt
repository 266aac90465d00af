/*
 * Stand-in backend, the own profile's prompts: two questions, each in a slot of its own. `POST
 * me/prompts/<slot>` with the slot's `promptId` and an `answer` stores the answer, `DELETE` removes
 * it; the edit document lists them in its Prompts section.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Slot to prompt id and question. */
private val prompts = mapOf("1" to ("sunday" to "My perfect Sunday"), "2" to ("talk" to "We'll get along if"))

internal fun StubBackend.promptsSection(account: StubBackend.Account): JsonObject = buildJsonObject {
    put("key", "Prompts")
    put("items", JsonArray(prompts.map { (slot, prompt) ->
        val url = "${baseUrl}me/prompts/$slot"
        buildJsonObject {
            put("type", "prompt")
            put("prompt", prompt.second)
            put("value", account.promptAnswers[slot])
            put("placeholder", "Answer this prompt")
            put("editLabel", "Edit answer")
            put("deleteLabel", "Delete answer")
            put("deleteUrl", url)
            put("action", buildJsonObject {
                put("type", "editPrompt")
                put("url", url)
                put("params", JsonArray(listOf("userPromptSlot" to slot, "promptId" to prompt.first).map { (name, value) ->
                    buildJsonObject { put("name", name); put("value", value) }
                }))
            })
        }
    }))
}

internal fun StubBackend.promptRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    if (!path.startsWith("me/prompts/")) return null
    val slot = path.substringAfterLast('/')
    val prompt = prompts[slot] ?: return 404 to apiError(404, "There is no such prompt.")
    return when (exchange.requestMethod) {
        "POST" -> authorized(exchange) { account ->
            val form = form(exchange)
            val answer = form["answer"]?.trim().orEmpty()
            if (form["promptId"] != prompt.first || answer.isEmpty() || answer.length > 150) {
                return@authorized 400 to apiError(400, "Please answer the prompt in up to 150 characters.")
            }
            account.promptAnswers = account.promptAnswers + (slot to answer)
            stored()
        }
        "DELETE" -> authorized(exchange) { account ->
            account.promptAnswers = account.promptAnswers - slot
            stored()
        }
        else -> null
    }
}
