package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM SDK's V2TIMCustomElem: the custom payload (JSON bytes) of a message.
 */
public class V2TIMCustomElem {
    private final byte[] data;

    public V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
