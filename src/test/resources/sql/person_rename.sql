update nortavio_person set name = ? where id = ?
