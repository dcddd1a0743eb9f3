/*
 * Models the LOCAMOTO XML root, which carries a user name, a password and a list of OS entries.
 * XStream maps each field to a child element of the same name, so the upper-case field names are
 * the wire format and renaming one changes the XML. The two-argument constructor leaves GROUP_OS
 * null, so the list must be filled later through setGROUP_OS.
 */
package br.zenrotec.orcamento.entidade.televendas.motoxml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("LOCAMOTO")
public class Locamoto extends XmlElement
{
    private String USERNAME;
    private String PASSWORD;
    private List<LocamotoOs> GROUP_OS;

    public Locamoto()
    {
    }

    public Locamoto(String USERNAME, String PASSWORD, List<LocamotoOs> GROUP_OS)
    {
        this.USERNAME = USERNAME;
        this.PASSWORD = PASSWORD;
        this.GROUP_OS = GROUP_OS;
    }    

    public Locamoto(String USERNAME, String PASSWORD)
    {
        this.USERNAME = USERNAME;
        this.PASSWORD = PASSWORD;
    }    

    public List<LocamotoOs> getGROUP_OS()
    {
        return GROUP_OS;
    }

    public void setGROUP_OS(List<LocamotoOs> GROUP_OS)
    {
        this.GROUP_OS = GROUP_OS;
    }

    public String getPASSWORD()
    {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD)
    {
        this.PASSWORD = PASSWORD;
    }

    public String getUSERNAME()
    {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME)
    {
        this.USERNAME = USERNAME;
    }
}
