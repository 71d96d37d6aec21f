// Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview): the direction a
// card was swiped in.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
