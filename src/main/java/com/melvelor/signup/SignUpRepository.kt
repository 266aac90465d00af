/*
 * Sends sign-up answers and photos to the backend as POST requests, and turns the replies into
 * models or a SignUpException. Both public calls go through call. It moves the blocking OkHttp
 * request to the IO dispatcher, reads the whole body as text, and hands that text back for
 * decoding only when the status is a success.
 */
package com.melvelor.signup

import com.melvelor.data.ErrorResponse
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.network.EndpointRepository
import com.melvelor.signup.model.SignUpSessionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The backend refused an answer; [message] is its text for the user. */
class SignUpException(message: String, val status: Int) : Exception(message)

/**
 * The sign-up calls. The user has no token yet, so, like the token grant, they go out unsigned to
 * the endpoint; the session the backend opens ties the answers together.
 */
class SignUpRepository(
    private val client: OkHttpClient,
    private val endpointRepository: EndpointRepository,
    private val json: MelvelorJson,
) {
    /** Sends the answer to [step] (none opens the session) and reads the next step or the token. */
    suspend fun answer(session: String?, step: String?, answer: Map<String, String>): SignUpSessionResponse {
        // Builds a form body: session and step go in only when given, then each answer pair under
        // its own key. For example, session s, step gender and {gender: x} send
        // session=s&step=gender&gender=x.
        val form = FormBody.Builder()
        session?.let { form.add("session", it) }
        step?.let { form.add("step", it) }
        answer.forEach { (key, value) -> form.add(key, value) }
        return json.decodeFromString(call(SIGNUP_PATH, form.build()), SignUpSessionResponse::class)
    }

    /** Uploads a photo picked at the photo step; the answer is the photo's address. */
    suspend fun uploadPhoto(session: String, bytes: ByteArray): String {
        // The raw bytes are sent as JPEG whatever the picked file was, with the session in the
        // query string rather than in a form.
        val body = bytes.toRequestBody("image/jpeg".toMediaType())
        return json.decodeFromString(call("$SIGNUP_PATH/photo?session=$session", body), UploadedPhoto::class).url
    }

    private suspend fun call(path: String, body: RequestBody): String = withContext(Dispatchers.IO) {
        // use closes the response, and its body with it, both on success and when an exception is
        // thrown.
        client.newCall(Request.Builder().url(endpointRepository(path)).post(body).build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // A body that is not an ErrorResponse falls back to the HTTP reason phrase, so a
                // failed status always throws SignUpException carrying the status code.
                val error = runCatching { json.decodeFromString(text, ErrorResponse::class) }.getOrNull()
                throw SignUpException(error?.errorMessage ?: response.message, response.code)
            }
            text
        }
    }

    @kotlinx.serialization.Serializable
    private data class UploadedPhoto(val url: String)

    private companion object {
        const val SIGNUP_PATH = "signup"
    }
}
