package com.marvinlabs.intents;

public final class R {
    private R() {
    }
}
