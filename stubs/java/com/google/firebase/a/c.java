// Stand-in for the Firebase callback that firebase/internal/b.java implements.
package com.google.firebase.a;

public interface c {
    void a(int cause);
}
