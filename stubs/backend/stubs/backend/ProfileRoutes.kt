/*
 * Stand-in backend, profiles: a user's profile cards computed from what StubBackend stores (name,
 * age, city, photos, whether they were seen lately, whether the viewer liked or blocked them; the
 * viewer's chances from whether the user likes them, shares their city and is online; verified and
 * VIP badges; the first community they joined; a second photo as an image card and the further
 * ones as a gallery); the visit an opened profile records; the like, dislike, block and report
 * sent from a profile; the own profile's edit document, score, data links and about me text.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val ONLINE_MILLIS = 10 * 60 * 1000L

/** The gallery card shows this many photos; the last one counts those beyond. */
private const val GALLERY_TILES = 4

private val USER_PATH = Regex("users/(\\d+)/(cards|cards/visit|like|dislike|dislike/block|unblock|report)")

internal fun StubBackend.profileRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    if (path == "profile/edit" && exchange.requestMethod == "GET") return authorized(exchange) { account ->
        200 to JsonObject(profileEdit(account) + ("profileCards" to profileCards(account, account)))
    }
    if (path == "profile/score" && exchange.requestMethod == "GET") return authorized(exchange) { 200 to profileScore(it) }
    if (path == "me/data" && exchange.requestMethod == "GET") return authorized(exchange) {
        200 to buildJsonObject {
            put("aboutme", "${baseUrl}me/aboutme")
            put("birthday", "${baseUrl}me/birthday")
            put("size", "${baseUrl}me/size")
            put("prompts", "${baseUrl}me/prompts/{userPromptSlot}")
            put("job", "${baseUrl}me/job")
            put("lookingFor", "${baseUrl}me/lookingfor")
        }
    }
    if (path == "me/aboutme" && exchange.requestMethod == "POST") return authorized(exchange) { account ->
        account.aboutMe = form(exchange)["data"]?.trim()?.takeIf { it.isNotEmpty() }
        stored()
    }
    profileFieldRoutes(exchange, path)?.let { return it }
    val match = USER_PATH.matchEntire(path) ?: return null
    val (id, call) = match.destructured
    val method = exchange.requestMethod
    if (method != (if (call.startsWith("cards")) "GET" else "POST") && !(call == "report" && method == "GET")) return null
    return authorized(exchange) { account ->
        val other = accounts.values.firstOrNull { it.id == id.toLong() }
            ?: return@authorized 404 to apiError(404, "There is no such user.")
        val pair = account.id to other.id
        when (call) {
            "cards/visit" -> { if (other.id != account.id) visit(account, other); 200 to profileCards(account, other) }
            "cards" -> 200 to profileCards(account, other)
            "like" -> { like(account, other); dislikes.remove(pair); stored() }
            "dislike" -> { dislikes.add(pair); likes.remove(pair); stored() }
            "dislike/block" -> { block(account, other); likes.remove(pair); stored() }
            "unblock" -> { blocks.remove(pair); stored() }
            else -> if (method == "GET") 200 to reportDetails(other) else {
                val form = form(exchange)
                val reason = form["reason"]?.takeIf { it in REPORT_REASONS.map { (id, _) -> id } }
                    ?: return@authorized 400 to apiError(400, "Please pick a reason.")
                reports.add(pair to "$reason: ${form["text"].orEmpty()}")
                stored()
            }
        }
    }
}

/** The own profile's edit document; completeness is the share of the five fields that are filled. */
private fun StubBackend.profileEdit(account: StubBackend.Account): JsonObject {
    val filled = listOf(account.name, account.age, account.cityCaption, account.photoId, account.aboutMe).count { it != null }
    fun basic(title: String, value: Any?, field: String) = buildJsonObject {
        put("type", "basic")
        put("title", title)
        put("value", value?.toString())
        put("icon", null as String?)
        put("action", buildJsonObject { put("type", "url"); put("url", "pinkapp://profile_fill/$field") })
    }
    return buildJsonObject {
        put("userId", account.id)
        put("maxImagesCount", 6)
        put("gallery", JsonArray(account.gallery().mapIndexed { index, id -> photoJson(baseUrl, id, index) }))
        put("progress", buildJsonObject {
            put("value", filled * 100 / 5)
            put("title", "Profile completeness")
        })
        put("sections", JsonArray(listOf(
            buildJsonObject {
                put("key", "About me")
                put("items", JsonArray(listOf(buildJsonObject {
                    put("type", "longText")
                    put("value", account.aboutMe)
                    put("placeholder", "Tell others about yourself")
                    put("action", buildJsonObject { put("type", "url"); put("url", "pinkapp://profile_fill/aboutMe") })
                })))
            },
            buildJsonObject {
                put("key", "Basics")
                put("items", JsonArray(listOf(
                    basic("Name", account.name, "username"),
                    basic("Age", account.age, "birthday"),
                    basic("City", account.cityCaption, "hometown"),
                    basic("Height", account.height?.let { "$it cm" }, "size"),
                    basic("Job", account.job, "job"),
                    basic("Looking for", account.lookingFor?.let { (genders, min, max) -> "${genders.joinToString(", ") { GENDERS[it - 1] }}, $min - $max" }, "lookingFor"),
                )))
            },
            promptsSection(account),
            profileListSection(account),
        )))
    }
}

/** The score is the share of tasks done; the next task is the first one still open. */
private fun profileScore(account: StubBackend.Account): JsonObject {
    val tasks = listOf(
        Triple("Add a photo", "Profiles with a photo get more likes.", account.photoId != null) to "photo",
        Triple("Tell about yourself", "A few words start conversations.", account.aboutMe != null) to "aboutMe",
        Triple("Add your age", "Others look for people their age.", account.age != null) to "birthday",
        Triple("Add your city", "Meet people near you.", account.cityCaption != null) to "hometown",
    )
    val next = tasks.firstOrNull { !it.first.third }
    return buildJsonObject {
        put("screenTitle", "Profile score")
        put("scoreTitle", if (next == null) "Your profile is complete" else "Complete your profile")
        put("scoreDescription", "Complete profiles are seen more often.")
        put("score", tasks.count { it.first.third } * 100 / tasks.size)
        put("tasks", JsonArray(tasks.map { (task, field) ->
            buildJsonObject {
                put("title", task.first)
                put("body", task.second)
                put("isComplete", task.third)
                put("action", buildJsonObject { put("type", "url"); put("url", "pinkapp://profile_fill/$field"); put("caption", task.first) })
            }
        }))
        next?.let { (task, field) ->
            put("nextTask", buildJsonObject {
                put("buttonText", "Next: ${task.first}")
                put("action", buildJsonObject { put("type", "url"); put("url", "pinkapp://profile_fill/$field"); put("caption", task.first) })
            })
        }
    }
}

private fun StubBackend.profileCards(viewer: StubBackend.Account, user: StubBackend.Account): JsonObject {
    val userUrl = "${baseUrl}users/${user.id}/"
    val liked = (viewer.id to user.id) in likes
    val blocked = (viewer.id to user.id) in blocks
    val online = System.currentTimeMillis() - user.lastActiveMillis < ONLINE_MILLIS
    val photos = user.gallery()
    val likesViewer = (user.id to viewer.id) in likes
    val sameCity = user.cityCaption != null && user.cityCaption == viewer.cityCaption
    val community = communityStore.run { communities.firstOrNull { user.id in members(it) } }
    val badges = listOfNotNull(
        badge("Verified", "badgeVerified").takeIf { isVerified(user) },
        payments.vipPlans[user.id]?.let { badge("VIP ${it.uppercase()}", "${it}Plan") },
    )
    return buildJsonObject {
        put("userId", user.id)
        put("cards", JsonArray(listOfNotNull(
            buildJsonObject {
                put("type", "main")
                put("data", buildJsonObject {
                    put("name", user.name)
                    user.age?.let { put("age", it) }
                    user.cityCaption?.let { put("location", it) }
                    put("images", JsonArray(user.gallery().mapIndexed { index, photo -> photoJson(baseUrl, photo, index) }))
                })
            },
            if (viewer.id == user.id) null else buildJsonObject {
                put("type", "yourChances")
                put("data", buildJsonObject {
                    put("title", "Your chances with ${user.name}")
                    put("subtitle", if (likesViewer) "${user.name} likes you" else "Like ${user.name} to find out more")
                    put("chance", 10 + (if (likesViewer) 60 else 0) + (if (sameCity) 15 else 0) + (if (online) 15 else 0))
                })
            },
            user.aboutMe?.let { text ->
                buildJsonObject {
                    put("type", "text")
                    put("title", "About me")
                    put("data", buildJsonObject { put("message", text) })
                }
            },
            badges.takeIf { it.isNotEmpty() }?.let { buildJsonObject { put("type", "badges"); put("title", "Badges"); put("badges", JsonArray(it)) } },
            photos.getOrNull(1)?.let { buildJsonObject { put("type", "image"); put("data", buildJsonObject { put("image", photoJson(baseUrl, it, 1)) }) } },
            community?.let {
                buildJsonObject {
                    put("type", "community")
                    put("title", "${communityStore.members(it).size} members")
                    put("data", buildJsonObject {
                        put("badge", buildJsonObject {
                            put("type", "image")
                            put("title", it.title)
                            put("action", buildJsonObject { put("type", "url"); put("url", "pinkapp://communities/list") })
                        })
                        put("subtitle", "${user.name} is a member of ${it.title}.")
                    })
                }
            },
            photos.drop(2).takeIf { it.isNotEmpty() }?.let { rest ->
                buildJsonObject {
                    put("type", "gallery")
                    put("data", buildJsonObject {
                        put("images", JsonArray(rest.take(GALLERY_TILES).mapIndexed { index, id -> photoJson(baseUrl, id, index + 2) }))
                        put("totalAmount", (rest.size - GALLERY_TILES).coerceAtLeast(0))
                    })
                }
            },
            buildJsonObject {
                put("type", "onlineStatus")
                put("title", if (online) "Online now" else "Not online at the moment")
                put("data", buildJsonObject { put("online", online) })
            },
            if (viewer.id == user.id) null else buildJsonObject {
                put("type", "actions")
                put("data", JsonArray(listOf(
                    action("shareProfile", "share", "Share profile", "Send a link to ${user.name}’s profile", "url", "pinkapp://profile/${user.id}"),
                    if (blocked) action("unblockUser", "block", "Unblock ${user.name}", "They can see you again.", "route", "${userUrl}unblock/")
                    else action("blockUser", "block", "Block ${user.name}", "You won’t see them. They won’t see you.", "route", "${userUrl}dislike/block/"),
                    action("reportUser", "report", "Report ${user.name}", "We won’t tell them.", "url",
                        "pinkapp://report_profile/${user.id}?route=${java.net.URLEncoder.encode("${userUrl}report/", "UTF-8")}"),
                )))
            },
            if (viewer.id == user.id) null else buildJsonObject {
                put("type", "ad")
                put("data", buildJsonObject { put("zone", buildJsonObject { put("id", "<MAX_AD_UNIT_PROFILE>"); put("provider", "applovin") }) })
            },
        )))
        put("contactActions", buildJsonObject {
            if (!blocked && viewer.id != user.id) {
                put("dislike", contactAction("cross", "${userUrl}dislike/", "route"))
                put("conversation", contactAction("chat", "pinkapp://conversation/${user.id}", "url", big = true))
                if (!liked) put("like", contactAction("heart", "${userUrl}like/", "route"))
            }
        })
    }
}

internal val REPORT_REASONS = listOf("fake" to "Fake profile", "spam" to "Spam or scam", "rude" to "Rude or offensive")

internal fun reportDetails(user: StubBackend.Account) = buildJsonObject {
    put("title", "Why do you report ${user.name}?")
    put("reasons", JsonArray(REPORT_REASONS.map { (id, title) -> buildJsonObject { put("id", id); put("title", title) } }))
    put("labels", buildJsonObject {
        put("thanks", "Thank you. We will look into it.")
        put("freeText", buildJsonObject {
            put("title", "Tell us more")
            put("privacy", "We won't tell ${user.name} who reported them.")
            put("placeholder", "What happened?")
            put("addScreenshot", "Attach screenshot (optional)")
            put("selectPhoto", "Select a photo")
            put("feedbackCta", "Send")
        })
    })
}

private fun action(id: String, icon: String, title: String, subtitle: String, type: String, url: String) = buildJsonObject {
    put("id", id)
    put("icon", buildJsonObject { put("key", icon); put("outlined", true) })
    put("title", title)
    put("subtitle", subtitle)
    put("color", buildJsonObject {
        put("light", if (icon == "block") "FF4D4F" else "0E0E0F")
        put("dark", if (icon == "block") "FF4D4F" else "FFFFFF")
    })
    put("action", buildJsonObject { put("type", type); put("url", url) })
}

private fun badge(title: String, icon: String) = buildJsonObject {
    put("type", "icon")
    put("title", title)
    put("icon", buildJsonObject { put("key", icon) })
}

private fun contactAction(icon: String, url: String, type: String, big: Boolean = false) = buildJsonObject {
    put("icon", buildJsonObject { put("key", icon) })
    put("action", buildJsonObject { put("type", type); put("url", url) })
    put("size", if (big) "Big" else "Medium")
}
