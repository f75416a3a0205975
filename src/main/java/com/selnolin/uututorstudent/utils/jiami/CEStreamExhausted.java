/*
 * Checked IOException subclass with no message and no members of its own.
 */
package com.selnolin.uututorstudent.utils.jiami;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
};
