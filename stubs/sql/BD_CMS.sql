-- Stand-in for the CMS database (UrlsBDs.BD_CMS_CMS): the tables and columns that NoticiaDAO,
-- LabelDAO and EditalDAO name.
CREATE TABLE IF NOT EXISTS dbo.Noticia (id_noticia INT PRIMARY KEY, dataNoticia DATETIME, criacao DATETIME,
  fimPeriodo DATETIME, imagem VARCHAR(255), inicioPeriodo DATETIME, resumo VARCHAR(1000), texto VARCHAR(4000),
  textoHtml VARCHAR(4000), textoIntranet VARCHAR(4000), titulo VARCHAR(255));
CREATE TABLE IF NOT EXISTS dbo.Label (id_label INT PRIMARY KEY, descricao VARCHAR(255), nome VARCHAR(100),
  publica BIT, tag VARCHAR(100));
CREATE TABLE IF NOT EXISTS dbo.Noticia_Label (Noticia_id_noticia INT, labels_id_label INT);
CREATE TABLE IF NOT EXISTS dbo.Edital (dataPublicacao DATETIME, horaAbertura DATETIME,
  descricao VARCHAR(1000), titulo VARCHAR(255), localEdital VARCHAR(255), nomeArquivo VARCHAR(255), situacaoEdital INT);
