package com.lantano.adsmobusi2;

/**
 * The networks an ad request can go to. Cross and custom requests carry their number as idnetwork.
 */
public enum NetworkType {
    GENERAL(1001),
    CROSS(1010),
    CUSTOM(1011);

    private final int type;

    NetworkType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
