package com.melvelor.zendesk.api

/** The backend's answer at `links.zendesk`: the token that names the user to support. */
class JwtIdentityResponse(val identifier: String)
