package com.velletro.intents;

public final class R {
    private R() {
    }
}
