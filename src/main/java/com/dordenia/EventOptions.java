package com.dordenia;

/**
 * Id and label of one event-list entry. getName and toString return the label, which list
 * adapters display.
 */
public class EventOptions {
    private String id;
    private String name;

    public EventOptions(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof EventOptions)
        {
            EventOptions c = (EventOptions)obj;
            if(c.getName().equals(name) && c.getId().equals(id) ) return true;
        }

        return false;
    }
}
