package br.zenrotec.core.util.xml;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.DomDriver;

/** XML (XStream, com os @XStreamAlias da classe) do próprio objeto; nomes com "_" saem como estão. */
public class XmlParser_Impl {

    public String toXML() {
        XStream xstream = new XStream(new DomDriver("UTF-8", new NoNameCoder()));
        xstream.processAnnotations(getClass());
        return xstream.toXML(this);
    }
}
