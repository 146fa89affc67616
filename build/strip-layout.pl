#!/usr/bin/perl
# Data binding layouts (<layout><data>...</data><View .../></layout>) -> the plain layout that the data binding
# compiler would hand to aapt: the <layout> wrapper and <data> go, their xmlns attributes move to the root view.
# The tags that the generated *BindingImpl classes read (layout/<name>_0, binding_N) are written in the source layouts.
# usage: strip-layout.pl RES_DIR
use strict; use warnings; use File::Find;
my @files; find(sub { push @files, $File::Find::name if /\.xml$/ && $File::Find::dir =~ m{/layout[^/]*$} }, $ARGV[0]);
local $/;
for my $f (@files) {
  open(my $in, '<', $f) or die "$f: $!"; my $s = <$in>; close $in;
  next unless $s =~ m{<layout\b([^>]*)>(.*)</layout>\s*$}s;
  my ($attrs, $body) = ($1, $2);
  my @ns = $attrs =~ /(xmlns:\w+="[^"]*")/g;
  $body =~ s{<data\b.*?</data>|<data\b[^>]*/>}{}s;
  $body =~ s{^\s+}{};
  my %have = map { ($_ => 1) } ($body =~ /(xmlns:\w+="[^"]*")/g);
  my $add = join(' ', grep { !$have{$_} } @ns);
  $body =~ s{^(<[\w.]+)}{$1 $add} if $add;
  (my $head = $s) =~ s{<layout\b.*}{}s;
  open(my $out, '>', $f) or die; print $out $head, $body, "\n"; close $out;
}
