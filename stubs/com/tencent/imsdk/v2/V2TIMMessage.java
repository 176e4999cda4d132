package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM SDK's V2TIMMessage (no IM service here): a message of one element kind,
 * built by the chat module's MessageInfoUtil and kept in memory by its chat managers.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final int elemType;
    private final V2TIMCustomElem customElem;

    /**
     * The real SDK creates messages through its manager, not a constructor.
     */
    public V2TIMMessage(int elemType, V2TIMCustomElem customElem) {
        this.elemType = elemType;
        this.customElem = customElem;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
