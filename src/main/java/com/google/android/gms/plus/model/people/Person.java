package com.google.android.gms.plus.model.people;

public interface Person {
    String b();

    Image c();

    interface Image {
        String b();
    }
}
