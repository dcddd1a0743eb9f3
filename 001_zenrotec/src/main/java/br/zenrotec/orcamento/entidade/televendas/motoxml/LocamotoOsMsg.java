/*
 * Models one OS entry of the LOCAMOTO reply, holding the OS id, a status code and OS_PED_OS;
 * unlike LocamotoOs, its getters keep the OS_ prefix. OS_STATUS is a plain int, so matching it to
 * a LocamotoMsg means comparing it with getid.
 */
package br.zenrotec.orcamento.entidade.televendas.motoxml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("OS")
public class LocamotoOsMsg extends XmlElement {
    private int OS_ID;
    private int OS_STATUS;
    private int OS_PED_OS;

    public int getOS_ID() {
        return OS_ID;
    }

    public void setOS_ID(int OS_ID) {
        this.OS_ID = OS_ID;
    }

    public int getOS_STATUS() {
        return OS_STATUS;
    }

    public void setOS_STATUS(int OS_STATUS) {
        this.OS_STATUS = OS_STATUS;
    }

    public int getOS_PED_OS() {
        return OS_PED_OS;
    }

    public void setOS_PED_OS(int OS_PED_OS) {
        this.OS_PED_OS = OS_PED_OS;
    }
    
}
