/*
 * Carries a required name plus an integer type and two string values; each constructor fills the
 * name and a subset of the others, leaving type at 0 and the strings empty when not given.
 */
package com.selnolin.uututorstudent.share.eventmessage;

public class MessageEvent {

    public int    type      = 0;
    public final String name;
    public String password01 = "";
    public String password02 = "";

    public MessageEvent(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * The value given here goes into password02, while password01 stays empty.
     */
    public MessageEvent(String name, int type,String value02) {
        this.name = name;
        this.type = type;
        this.password02 = value02;
    }

    public MessageEvent(String name, String password) {
        this.name = name;
        this.password01 = password;
    }

    public MessageEvent(String name, String value01,String value02) {
        this.name = name;
        this.password01 = value01;
        this.password02 = value02;
    }
}
