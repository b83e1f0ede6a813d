package model.common;

import java.io.Serializable;

/**
 * A reference to an item of reference data, by its id and name.
 */
public class RefObject implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
