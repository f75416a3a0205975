/*
 * Checked IOException subclass that only passes a detail message to its superclass.
 */
package com.selnolin.uututorstudent.utils.jiami;

import java.io.IOException;

public class CEFormatException extends IOException {
    public CEFormatException(String s) {
        super(s);
    }
};
