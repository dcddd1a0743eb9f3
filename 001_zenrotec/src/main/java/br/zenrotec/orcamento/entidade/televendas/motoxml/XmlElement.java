/*
 * Base class for the LOCAMOTO classes; it makes toString return the XML produced by the inherited
 * toXML.
 */
package br.zenrotec.orcamento.entidade.televendas.motoxml;

import br.zenrotec.core.util.xml.XmlParser_Impl;

public class XmlElement extends XmlParser_Impl
{
    @Override
    public String toString()
    {
        return toXML();
    }
}
