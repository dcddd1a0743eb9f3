-- Tables of the SQL Server database (the server's `dataSource`) that the DAOs use, in their plainest
-- working form: the columns the DAOs read and write, typed as they use them. H2 in MSSQLServer mode runs it too.

-- Company and branches
CREATE TABLE PRC_FILIAL (
    CD_EMP INT NOT NULL,
    CD_FILIAL INT NOT NULL,
    UF_FILIAL VARCHAR(2),
    ESPECIE_FILIAL INT,
    PRIMARY KEY (CD_EMP, CD_FILIAL)
);

-- D20 licence status
CREATE TABLE PRC_REGUA (
    CD_EMP INT NOT NULL,
    CD_FILIAL INT NOT NULL,
    CNPJ VARCHAR(14) NOT NULL,
    CD_STATUS VARCHAR(255),
    DS_STATUS VARCHAR(255),
    MENSAGEM VARCHAR(MAX),
    MENSAGEM_ERRO VARCHAR(MAX),
    DT_ULT_STATUS DATETIME,
    ULT_CD_STATUS VARCHAR(255),
    ULT_DS_STATUS VARCHAR(255),
    ULT_MENSAGEM VARCHAR(MAX),
    PRIMARY KEY (CD_EMP, CD_FILIAL, CNPJ)
);
