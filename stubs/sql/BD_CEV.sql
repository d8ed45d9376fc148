-- Stand-in for the events database (UrlsBDs.BD_CEV): the tables and columns of EventoDAO and HorarioDAO.
CREATE TABLE IF NOT EXISTS dbo.evento (id_evento INT PRIMARY KEY, nome VARCHAR(255), mesEvento DATETIME,
  observacao VARCHAR(1000), participantes INT, nomeDisplay VARCHAR(255), nomeContato VARCHAR(255), telefone VARCHAR(30),
  celular VARCHAR(30), email VARCHAR(255), programacao VARCHAR(4000), estado BIT, site BIT);
CREATE TABLE IF NOT EXISTS dbo.sala (id_sala INT PRIMARY KEY, descricao VARCHAR(255));
CREATE TABLE IF NOT EXISTS dbo.horario (id_horario INT PRIMARY KEY, data DATETIME, horaInicio DATETIME, horaFim DATETIME,
  apoio BIT, providencias VARCHAR(1000), equipamentos VARCHAR(1000), sala_id_sala INT, evento_id_evento INT);
