package com.dortato.main;

public final class R {
}
