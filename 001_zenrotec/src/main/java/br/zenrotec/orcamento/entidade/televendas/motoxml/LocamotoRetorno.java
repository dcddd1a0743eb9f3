/*
 * Models the reply side of the LOCAMOTO exchange: it uses the same root alias as Locamoto but
 * holds only a GROUP_OS list of LocamotoOsMsg status entries, with no credentials. The no-argument
 * constructor leaves the list null.
 */
package br.zenrotec.orcamento.entidade.televendas.motoxml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("LOCAMOTO")
public class LocamotoRetorno extends XmlElement
{
    
    private List<LocamotoOsMsg> GROUP_OS;

    public LocamotoRetorno()
    {}
    
    public LocamotoRetorno(List<LocamotoOsMsg> GROUP_OS) 
    {
        this.GROUP_OS = GROUP_OS;
    }
    
    public List<LocamotoOsMsg> getGROUP_OS() 
    {
        return GROUP_OS;
    }

    public void setGROUP_OS(List<LocamotoOsMsg> GROUP_OS) 
    {
        this.GROUP_OS = GROUP_OS;
    }
    
}
