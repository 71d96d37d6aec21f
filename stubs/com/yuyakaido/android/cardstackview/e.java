// Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview): the direction a
// card was swiped in. The app reaches it only under the short name "e", so it keeps that name.
package com.yuyakaido.android.cardstackview;

public enum e {
    Left, Right, Top, Bottom
}
