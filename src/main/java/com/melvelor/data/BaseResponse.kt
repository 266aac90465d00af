package com.melvelor.data

/** An answer whose body only tells that the call went through. */
class BaseResponse
