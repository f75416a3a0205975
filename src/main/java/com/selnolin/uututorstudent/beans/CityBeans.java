/*
 * A three-level tree in which each CitylistBean holds a list of CBean, each CBean holds a list of
 * ABean, and every node carries an id plus one name field. All three classes are Serializable
 * because Java serialization walks the whole tree and stops with NotSerializableException at any
 * element that is not.
 */
package com.selnolin.uututorstudent.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 省市县 (assets/city.json: p/c, n/a, s), built by hand and cached with PreferencesUtils.putList2,
 * so every level is Serializable.
 */
public class CityBeans {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; changing
     * fields makes objects cached under the old shape fail to deserialize.
     */
    public static class CitylistBean implements Serializable {
        private String p;
        private String id;
        /**
         * No initializer: getC returns null until setC is called, so check it before iterating.
         */
        private List<CBean> c;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<CBean> getC() {
            return c;
        }

        public void setC(List<CBean> c) {
            this.c = c;
        }

        public static class CBean implements Serializable {
            private String n;
            private String id;
            /**
             * Null until setA is called, like c above.
             */
            private List<ABean> a;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ABean> getA() {
                return a;
            }

            public void setA(List<ABean> a) {
                this.a = a;
            }

            public static class ABean implements Serializable {
                private String s;
                private String id;

                public String getS() {
                    return s;
                }

                public void setS(String s) {
                    this.s = s;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
