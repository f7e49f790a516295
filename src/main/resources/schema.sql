-- The two tables that QueryExecution reads, for PostgreSQL.

CREATE TABLE IF NOT EXISTS PXSFTPXDTLSXPRNTXVNDR (
    IXPRDT     varchar(50),
    SFTPXHOST  varchar(255),
    SFTPXPORT  varchar(10),
    SFTPXUSER  varchar(100),
    SFTPXPWD   varchar(100),
    WRKNGDIR   varchar(255),
    PROXYXFLG  varchar(1),
    PROXYXHOST varchar(255),
    PROXYXPORT varchar(10)
);

CREATE TABLE IF NOT EXISTS Dxprdtnxdtlsxm (
    cifxid        varchar(50),
    NMXSTMTPRNT   varchar(255),
    LCTNXSTMTPRNT varchar(500),
    ixprdt        varchar(50),
    ixprcs        varchar(50),
    FXTXTXGEN     varchar(1),
    flxchnlxdlvy  varchar(100)
);
