/**
 * Stand-in for TSnackbar's Prompt (com.trycatch.mysnackbar), which no registry serves: the
 * background colour of a TSnackbar.
 */
package com.trycatch.mysnackbar;

public enum Prompt {
    ERROR(0xFFE53935);

    final int color;

    Prompt(int color) {
        this.color = color;
    }
}
