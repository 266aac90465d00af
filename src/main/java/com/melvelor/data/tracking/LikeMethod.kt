package com.melvelor.data.tracking

/** How a like or a pass was given: by a card's button or by swiping the card. */
enum class LikeMethod { Button, Swipe }
