package com.google.android.gms.plus.a.a;

public interface a {
    String b();

    a_2 c();

    interface a_2 {
        String b();
    }
}
