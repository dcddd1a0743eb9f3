package br.zenrotec.pbm.epharma.enums;

/** Tipo do convênio ePharma de ConvenioEPharma; nenhum chamador lê um valor. */
public enum ETipoConvenioEPharma {
}
