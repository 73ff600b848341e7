// Stand-in for the Firebase app type that firebase/internal/c.java takes (named a_2, since the
// package com.google.firebase.a holds the name a).
package com.google.firebase;

public class a_2 {
}
