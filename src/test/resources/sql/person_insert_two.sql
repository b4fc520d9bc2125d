insert into nortavio_person (id, name) values (?, ?), (?, ?)
