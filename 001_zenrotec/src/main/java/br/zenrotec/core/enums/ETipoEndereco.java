package br.zenrotec.core.enums;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum ETipoEndereco {
    NAO_DEFINIDO(0, "Não definido"),
    RESIDENCIAL(1, "Residencial"),
    COBRANCA(2, "Cobrança"),
    COMERCIAL(3, "Comercial"),
    OUTRO(4, "Outro");

    private final int code;
    private final String desc;

    ETipoEndereco(int code, String desc){
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matches on ordinal, which here equals code, and falls back to NAO_DEFINIDO instead of null;
     * for example, fromCode(9) gives NAO_DEFINIDO.
     */
    public static ETipoEndereco fromCode(int code){
        for(ETipoEndereco b : ETipoEndereco.values()){
            if(b.ordinal()==code){return b;}
        }
        return NAO_DEFINIDO;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * For example, "1-Residencial".
     */
    @Override
    public String toString() {
        return code + "-" + desc;
    }
}
