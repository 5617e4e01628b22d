package com.dordenia;

/**
 * Id and label of one event-list entry. The label is kept in date and returned by getName and
 * toString, which list adapters display.
 */
public class EventOptions {
    private String id;
    private String date;

    public EventOptions(String id, String name) {
        this.id = id;
        this.date = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.date;
    }

    public void setName(String name) {
        this.date = name;
    }

    public String toString() {
        return this.date;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Schedule)
        {
            Schedule c = (Schedule)obj;
            if(c.getName().equals(date) && c.getId()==id ) return true;
        }

        return false;
    }
}
