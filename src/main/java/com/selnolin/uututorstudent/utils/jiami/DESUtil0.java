package com.selnolin.uututorstudent.utils.jiami;

public class DESUtil0 {
}
