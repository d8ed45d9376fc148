-- Stand-in for the intranet CMS database (UrlsBDs.BD_CMS_FLEM): the registrations of InscricaoDAO.
CREATE TABLE IF NOT EXISTS dbo.inscricao (id_inscricao INT IDENTITY PRIMARY KEY, nome VARCHAR(255), email VARCHAR(255),
  telefone VARCHAR(30), celular VARCHAR(30), endereco VARCHAR(255), complemento VARCHAR(255), bairro VARCHAR(100),
  cep VARCHAR(10), cidade VARCHAR(100), estado VARCHAR(2), instituicao VARCHAR(255), cargo VARCHAR(100),
  evento_id_evento INT);
