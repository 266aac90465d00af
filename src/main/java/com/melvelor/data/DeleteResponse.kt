package com.melvelor.data

/** The answer to a DELETE; only its success counts. */
class DeleteResponse
