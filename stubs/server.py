#!/usr/bin/env python3
"""Stand-in for the maker's server, which can't be had here (Python 3 standard library only).

- health: always up.
- licence: ALWAYS refuses (status "invalid") for every device and game; it carries the support
  message of message.json in the data folder until that message is acked.
- notice.json, message.json, update.json and the update files are read from the data folder given
  at start; where one is missing, none is served.
- decode / save: the save file is this stand-in's own plain JSON save format; decode parses the
  bytes it is sent and answers the SaveView, save applies the edits it is sent to the bytes it is
  sent and answers the new bytes.

Usage: python3 stubs/server.py [--port 8765] [--data DIR]; prints the port it listens on.
"""
import argparse
import base64
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

SECTIONS = ('cards', 'titles', 'badges', 'nameStyles')
BAD_INPUT = (ValueError, KeyError, TypeError, AttributeError)


def load(data, name):
    path = os.path.join(data, name)
    if not os.path.isfile(path):
        return None
    with open(path, encoding='utf-8') as f:
        return json.load(f)


def parse(raw):
    save = json.loads(raw.decode('utf-8'))
    if not isinstance(save, dict):
        raise ValueError('not a save')
    return save


def decode(raw):
    """The SaveView of a save: its sections, and whether a player has a single name style."""
    save = parse(raw)
    view = {k: save[k] for k in SECTIONS if k in save}
    view['styleSingle'] = bool(save.get('styleSingle', False))
    return view


def apply(raw, edits):
    """The save with the edits applied: card counts (0 removes), owned flags, active and current."""
    save = parse(raw)
    if 'cards' in save:
        counts = save['cards']['counts']
        for number, count in edits.get('cards', {}).items():
            if count > 0:
                counts[number] = count
            else:
                counts.pop(number, None)
    titles = edits.get('titles', {})
    if 'titles' in save:
        save['titles']['owned'].update(titles.get('enabled', {}))
        if titles.get('active') is not None:
            save['titles']['active'] = titles['active']
    if 'badges' in save:
        save['badges']['owned'].update(edits.get('badges', {}))
    if 'nameStyles' in save:
        save['nameStyles']['owned'].update(edits.get('styles', {}))
        if edits.get('styleCurrent') is not None:
            save['nameStyles']['current'] = edits['styleCurrent']
    return json.dumps(save, indent=1).encode('utf-8')


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, obj=None, body=None, ctype='application/json'):
        body = json.dumps(obj).encode('utf-8') if body is None else body
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def served(self, name):
        obj = load(self.server.data, name)
        self.answer(404, {'error': 'not_found'}) if obj is None else self.answer(200, obj)

    def do_GET(self):
        if self.path == '/health':
            self.answer(200, {'ok': True})
        elif self.path == '/notice':
            self.served('notice.json')
        elif self.path == '/update':
            self.served('update.json')
        elif self.path.startswith('/files/'):
            path = os.path.join(self.server.data, os.path.basename(unquote(self.path[len('/files/'):])))
            if os.path.isfile(path):
                with open(path, 'rb') as f:
                    self.answer(200, body=f.read(), ctype='application/octet-stream')
            else:
                self.answer(404, {'error': 'not_found'})
        else:
            self.answer(404, {'error': 'not_found'})

    def do_POST(self):
        req = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        if self.path == '/license':
            ans = {'status': 'invalid'}
            msg = load(self.server.data, 'message.json')
            if msg and msg.get('id') not in self.server.acked:
                ans['message'] = msg
            self.answer(200, ans)
        elif self.path == '/ack':
            self.server.acked.add(req.get('id'))
            self.answer(200, {'ok': True})
        elif self.path == '/decode':
            try:
                self.answer(200, decode(base64.b64decode(req['data'])))
            except BAD_INPUT:
                self.answer(400, {'error': 'err_decode_failed'})
        elif self.path == '/save':
            try:
                data = apply(base64.b64decode(req['data']), req.get('edits', {}))
                self.answer(200, {'data': base64.b64encode(data).decode('ascii')})
            except BAD_INPUT:
                self.answer(400, {'error': 'save_failed'})
        else:
            self.answer(404, {'error': 'not_found'})

    def log_message(self, fmt, *args):
        sys.stderr.write('stub-server: ' + fmt % args + '\n')


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument('--port', type=int, default=8765)
    ap.add_argument('--data', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data'))
    args = ap.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.data = args.data
    server.acked = set()
    print(server.server_port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
