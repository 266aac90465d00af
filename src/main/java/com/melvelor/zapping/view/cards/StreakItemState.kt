/*
 * The three states a streak item can be in: Reached, Current or Available.
 */
package com.melvelor.zapping.view.cards

enum class StreakItemState {
    Reached, Current, Available
}
