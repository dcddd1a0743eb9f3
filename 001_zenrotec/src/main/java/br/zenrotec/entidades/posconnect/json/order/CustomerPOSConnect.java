/*
 * Holds only a name; the no-arg constructor leaves it null, and the other constructor sets it.
 */
package br.zenrotec.entidades.posconnect.json.order;

public class CustomerPOSConnect {
    private String name;

    public CustomerPOSConnect() {}

    public CustomerPOSConnect(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
