package com.evrivel.codereader.parameter;

import SyreDor.MVIDCodeReaderDefine;

/**
 * Which codes the reader decodes; the value is the reader's algorithm flag.
 */
public enum CodeAbility {
    BCRCODE(MVIDCodeReaderDefine.MVID_BCR);

    private final int value;

    CodeAbility(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
