// Stand-in for the Firebase database server, which can't be had here: the npm package
// firebase-server holds data.json, and the same HTTP server serves the flag images under /flags.
// rules.json refuses reads while the database holds readRefused (the read-error test sets it).
const fs = require('fs');
const http = require('http');
const path = require('path');
const FirebaseServer = require('firebase-server');

const port = 5055;
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const httpServer = http.createServer((req, res) => {
  fs.readFile(path.join(__dirname, 'flags', path.basename(req.url)), (err, image) => {
    res.writeHead(err ? 404 : 200, {'Content-Type': 'image/png'});
    res.end(image);
  });
});
httpServer.listen(port, 'localhost', () => {
  const db = new FirebaseServer({server: httpServer}, 'localhost', data);
  db.setRules(JSON.parse(fs.readFileSync(path.join(__dirname, 'rules.json'), 'utf8')));
  console.log(`Firebase stand-in on http://localhost:${port}`);
});
