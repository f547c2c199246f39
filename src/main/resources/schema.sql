-- The program's schema: load it with psql into the database named in db.properties.
CREATE SCHEMA IF NOT EXISTS weldera;
SET search_path TO weldera;

CREATE TABLE sys_user (
	user_id serial PRIMARY KEY,
	user_name varchar(100),
	pass varchar(100),
	user_type integer,
	full_name varchar(200),
	department varchar(200)
);

CREATE TABLE project (
	project_id serial PRIMARY KEY,
	user_id integer,
	project_name varchar(200),
	status integer,
	description varchar(500),
	path_file_design varchar(1000),
	date_classify date
);

CREATE TABLE position (
	position_id serial PRIMARY KEY,
	project_id integer,
	position_name varchar(200),
	x integer,
	y integer,
	xh integer,
	yv integer,
	width integer,
	height integer,
	anchortype integer,
	total_pixel_black integer
);

CREATE TABLE training (
	training_id serial PRIMARY KEY,
	project_id integer,
	path varchar(1000),
	name varchar(200),
	black_pixel integer,
	istelefon integer,
	anchorx integer,
	anchory integer,
	x integer,
	y integer,
	xh integer,
	yv integer,
	width integer,
	height integer
);

CREATE TABLE classify_tel (
	classify_tel_id serial PRIMARY KEY,
	project_id integer,
	path varchar(1000),
	des_path varchar(4000),
	istelefon integer
);

-- the first Admin (user_type 0), so that a new installation can log in: password "admin",
-- stored as every password is, a salted PBKDF2 hash (com.weldera.util.PasswordUtils)
INSERT INTO sys_user (user_name, pass, user_type, full_name, department)
	VALUES ('admin', 'x7rakRn7mFxGL6zSmBmNuA==:Ui5FRgPP7yty6T3QmN+1d4IXutESE/f2Yer8aosN6/0=', 0, 'Administrator', 'Admin');
