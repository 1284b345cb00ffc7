package com.example.strangedust.base;

/**
 * A whole server reply in one object: status in what, msg in arg1, data in object.
 */
public class BaseBean {
    private int what;
    private String arg1;
    private Object object;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "what=" + what +
                ", arg1='" + arg1 + '\'' +
                ", object=" + object +
                '}';
    }
}
