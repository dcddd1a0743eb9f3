-- Tables of the Oracle self-checkout database (the server's `dataSourceOracle`) that ExportacaoSF uses, in their
-- plainest working form. H2 in Oracle mode runs it.

CREATE SEQUENCE SQ_ID_PESSOA;
CREATE SEQUENCE SQ_TI_PESSOA_MAP;
